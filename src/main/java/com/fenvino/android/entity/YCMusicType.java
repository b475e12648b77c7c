/*
 * Holds a category tree: YCMusicType carries currProcessId, advWords and a list of MusicType
 * entries, and each MusicType carries its own list of MusicInstrument entries. All lists are
 * stored by reference as given and stay null until set. MusicInstrument adds one piece of mutable
 * state, checked, beside its id and name.
 */
package com.fenvino.android.entity;

import java.util.List;

public class YCMusicType {
    private String currProcessId;
    private String advWords;
    private List<MusicType> musicTypeList;
    public String getCurrProcessId() {
        return currProcessId;
    }

    public String getAdvWords() {
        return advWords;
    }

    public List<MusicType> getMusicTypeList() {
        return musicTypeList;
    }

    public void setCurrProcessId(String currProcessId) {
        this.currProcessId = currProcessId;
    }

    public void setAdvWords(String advWords) {
        this.advWords = advWords;
    }

    public void setMusicTypeList(List<MusicType> musicTypeList) {
        this.musicTypeList = musicTypeList;
    }

    /**
     * One category with typeId, channelName and typeIdent. instrumentList may be null or empty,
     * and nothing here checks that ids are unique.
     */
    public static class MusicType {
        private String typeId;//节目类型编码
        private String channelName;
        private String typeIdent;
        private List<MusicInstrument> instrumentList;

        public String getChannelName() {
            return channelName;
        }

        public List<MusicInstrument> getInstrumentList() {
            return instrumentList;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getTypeIdent() {
            return typeIdent;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setInstrumentList(List<MusicInstrument> instrumentList) {
            this.instrumentList = instrumentList;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public void setTypeIdent(String typeIdent) {
            this.typeIdent = typeIdent;
        }
    }

    public static class MusicInstrument {
        private String musicInstrumentId;
        private String musicInstrumentName;
        /**
         * Selection state held on the instrument object itself, starting false. It is independent
         * of the id and name and changes only through setChecked.
         */
        private boolean checked = false;
        public String getMusicInstrumentId() {
            return musicInstrumentId;
        }

        public String getMusicInstrumentName() {
            return musicInstrumentName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setMusicInstrumentId(String musicInstrumentId) {
            this.musicInstrumentId = musicInstrumentId;
        }

        public void setMusicInstrumentName(String musicInstrumentName) {
            this.musicInstrumentName = musicInstrumentName;
        }
    }
}
