package ir.norrera.zaaer.prejourney.model.prejourney;

/**
 * One backpack item's info.json: its title, whether the user may delete it and whether it starts
 * checked.
 */
public class BackPackItemJson {

	private String title;
	private boolean canBeDeleted;
	private boolean checked;

	public String getTitle() {
		return title;
	}

	public boolean isCanBeDeleted() {
		return canBeDeleted;
	}

	public boolean isChecked() {
		return checked;
	}
}
