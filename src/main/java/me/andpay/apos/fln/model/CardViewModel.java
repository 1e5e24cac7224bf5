/*
 * Pairs a CardItem with the Android View that shows it, so code holding one can reach the other.
 * Both references start null.
 */
package me.andpay.apos.fln.model;

import android.view.View;

import me.andpay.apos.fln.screen.model.CardItem;

public class CardViewModel {

	private CardItem cardItem;
	
	private View view;

	public CardItem getCardItem() {
		return cardItem;
	}

	public void setCardItem(CardItem cardItem) {
		this.cardItem = cardItem;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
	
}
