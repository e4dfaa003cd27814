/*
 * Holds three flags for a list entry: whether it is playing, the hasStop flag, and whether it is
 * selected.
 */
package ir.norrera.zaaer.ui.treasure;

public class TreasureListItem {
	 
	private boolean isPlaying;
	private boolean hasStop;	
	private boolean selected;
	
	public TreasureListItem(boolean isPlaying,boolean hasStop,boolean selected) {
		this.isPlaying=isPlaying;
		this.hasStop=hasStop;
		this.selected=selected;
		
	}
	
	/**
	 * Default entry with all three flags false.
	 */
	public TreasureListItem()
	{
		this.isPlaying=false;
		this.hasStop=false;
		this.selected=false;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public boolean isHasStop() {
		return hasStop;
	}

	public void setHasStop(boolean hasStop) {
		this.hasStop = hasStop;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	
	
	
}
