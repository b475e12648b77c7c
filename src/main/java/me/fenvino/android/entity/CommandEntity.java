/*
 * Holds a command as a type string plus a nested body with a popup identifier and popup URL. Both
 * classes only store values: nothing is checked, and every field stays null until its setter is
 * called.
 */
package me.fenvino.android.entity;

public class CommandEntity {

    private CommandBean commandBody;
    private String commandType;

    public CommandBean getCommandBody() {
        return commandBody;
    }

    public void setCommandBody(CommandBean commandBody) {
        this.commandBody = commandBody;
    }

    public String getCommandType() {
        return commandType;
    }

    public void setCommandType(String commandType) {
        this.commandType = commandType;
    }

    /**
     * Static nested so a body can be built and set on a command without an outer instance.
     */
    public static class CommandBean {

        private String popupIdent;
        private String popupUrl;

        public String getPopupIdent() {
            return popupIdent;
        }

        public void setPopupIdent(String popupIdent) {
            this.popupIdent = popupIdent;
        }

        public String getPopupUrl() {
            return popupUrl;
        }

        public void setPopupUrl(String popupUrl) {
            this.popupUrl = popupUrl;
        }
    }
}
