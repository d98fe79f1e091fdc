/*
 * Builds a bar of two image buttons, back added first and menu second, and sends their clicks to
 * the single listener given to setListener. The listener is read at click time, so it can be set
 * or replaced after the bar is inflated. Clicks while it is null do nothing.
 */
package com.welrilix.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.welrilix.fideliza.R;
import com.welrilix.listeners.IOnTitleBarListener;

public class TitleBar extends LinearLayout {

	private IOnTitleBarListener _listener;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Back is child 0 and menu is child 1, and code that finds the buttons by index depends on
		// this order.
		addControl(R.drawable.titlebar_atras, true);
		addControl(R.drawable.titlebar_menu, false);
	}

	private void addControl(int imagen, final boolean back) {
		ImageButton control = new ImageButton(getContext());
		control.setImageResource(imagen);
		control.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_listener == null) {
					return;
				}
				if (back) {
					_listener.onBack();
				} else {
					_listener.onMenu();
				}
			}
		});
		addView(control);
	}

	public void setListener(IOnTitleBarListener listener) {
		_listener = listener;
	}
}
