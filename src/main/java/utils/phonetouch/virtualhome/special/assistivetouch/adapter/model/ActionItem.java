package utils.phonetouch.virtualhome.special.assistivetouch.adapter.model;

/**
 * One quick-setting action: its id (200 + its place in R.array.settings), icon and name.
 */
public class ActionItem {
	private int id;
	private int icon;
	private String name;

	public ActionItem(int id, int icon, String name) {
		this.id = id;
		this.icon = icon;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}
}
