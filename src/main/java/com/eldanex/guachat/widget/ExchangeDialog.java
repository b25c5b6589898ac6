package com.eldanex.guachat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.modules.util.ToastUtil;

/**
 * Asks how many peas to exchange for coins (one coin a pea), at most the total the user holds.
 * The listener hears an accepted amount; it closes the dialog when done.
 */
public class ExchangeDialog extends Dialog implements View.OnClickListener {

	/** Hears the amount of peas to exchange. */
	public interface OnExchangedListener {
		void onExchanged(int peas);
	}

	private final TextView totalText;
	private final EditText amountEdit;
	private OnExchangedListener listener;
	private int total;

	public ExchangeDialog(Context context) {
		super(context);
		setTitle(R.string.exchange_title);
		setContentView(R.layout.dialog_exchange);
		totalText = (TextView) findViewById(R.id.exchange_total);
		amountEdit = (EditText) findViewById(R.id.exchange_amount);
		findViewById(R.id.exchange_ok).setOnClickListener(this);
		findViewById(R.id.exchange_cancel).setOnClickListener(this);
	}

	/** The peas the user holds; below 0 (not loaded yet) counts as none. */
	public void setTotalAmount(String amount) {
		total = Math.max(0, NetUtils.toInt(amount));
		totalText.setText(getContext().getString(R.string.exchange_total, total));
	}

	public void setOnExchangedListener(OnExchangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.exchange_cancel) {
			dismiss();
			return;
		}
		int peas = NetUtils.toInt(amountEdit.getText().toString());
		if (peas <= 0) {
			ToastUtil.show(getContext(), R.string.exchange_input_amount);
		} else if (peas > total) {
			ToastUtil.show(getContext(), R.string.exchange_not_enough);
		} else if (listener != null) {
			listener.onExchanged(peas);
		}
	}
}
