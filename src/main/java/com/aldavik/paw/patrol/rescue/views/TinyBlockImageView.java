/*
 * An ImageView that also stores per-piece state: the flags hasBeenUsed and hasBeenPlaced, which
 * start false, and the ints oldI and oldJ, which start at 0. Every field is a plain getter/setter
 * pair with no checks.
 */
package com.aldavik.paw.patrol.rescue.views;

import android.content.Context;
import android.widget.ImageView;

public class TinyBlockImageView extends ImageView  {

	private boolean hasBeenUsed = false;
	private boolean hasBeenPlaced = false;
	private int oldI;
	private int oldJ;
	

	public TinyBlockImageView(Context context) {
		super(context);
		
	}

	public boolean isHasBeenUsed() {
		return hasBeenUsed;
	}

	public void setHasBeenUsed(boolean hasBeenUsed) {
		this.hasBeenUsed = hasBeenUsed;
	}

	public boolean isHasBeenPlaced() {
		return hasBeenPlaced;
	}

	public void setHasBeenPlaced(boolean hasBeenPlaced) {
		this.hasBeenPlaced = hasBeenPlaced;
	}

	public int getOldI() {
		return oldI;
	}

	public void setOldI(int oldI) {
		this.oldI = oldI;
	}

	public int getOldJ() {
		return oldJ;
	}

	public void setOldJ(int oldJ) {
		this.oldJ = oldJ;
	}
}
