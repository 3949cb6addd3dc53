/*
 * Plain data record for one panel cell; PanelAdapter treats id -1 as an empty slot, id 999 as a
 * settings cell, and state 1 as showing add or remove badges.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.view;

public class ItemPanel {
    public int id = -1;
    public int icon = -1;
    public String title = "";
    public int state = 0;

    public ItemPanel() {
    }

    public ItemPanel(int id, int icon, String title, int state) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.state = state;
    }


}
