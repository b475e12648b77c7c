package me.fenvino.android.widget.textspanlib.model;

/**
 * An emoji in a text: its placeholder text, which the image at url replaces.
 */
public class EmojiModel {
    private String emoteId;
    private String placeholder;
    private String url;

    public String getEmoteId() {
        return emoteId;
    }

    public void setEmoteId(String emoteId) {
        this.emoteId = emoteId;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
