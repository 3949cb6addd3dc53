/*
 * Holds a public list of panel items and has no behavior of its own.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.view;

import java.util.List;

public class Data {
    public List<ItemPanel> itemPanels;
}
