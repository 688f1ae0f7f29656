package com.belsario.tokenerr.callback;

import com.belsario.tokenerr.a.TokenCallback;

/**
 * 加载页刷新tgc的回调，与TokenCallback相同
 */
public interface TokenCallback_New extends TokenCallback {
}
