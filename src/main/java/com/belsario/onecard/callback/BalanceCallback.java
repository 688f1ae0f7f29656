package com.belsario.onecard.callback;

import com.belsario.onecard.model.Balance;

public interface BalanceCallback {
	void onBalanceLoaded(Balance balance);

	void onError(String message);
}
