package com.fenvino.videoid.shortvideo;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The media engine of the vertical video player: Android's MediaPlayer, through jzvd's
 * JZMediaSystem.
 */
public class VideoMediaInterface extends JZMediaSystem {

    public VideoMediaInterface(Jzvd jzvd) {
        super(jzvd);
    }
}
