/*
 * Callbacks a transaction widget uses: subclasses supply forward steps and transaction switching,
 * while cancel and back act on the fragment stack of the current PosppActivity.
 */
package com.newland.pospp.base.trans.listener;

import com.newland.pospp.base.trans.AbstractTransaction;
import com.newland.pospp.base.ui.activity.PosppActivity;

public abstract class WidgetListener {
	public abstract void nextStep();
	
	public void nextStep(int keyCode){}
	
	public void cancelTrans() {
		// A third-party invocation leaves the current screen as it is.
		if(!PosppActivity.getInstance().isThirdInvoke){
			PosppActivity.getInstance().returnMainFragment();
		}
	}
	
	public abstract void changeTransaction(AbstractTransaction<?> transaction);
	
	public void backStep() {
		PosppActivity.getInstance().popBackFragment(1);
	}
}
