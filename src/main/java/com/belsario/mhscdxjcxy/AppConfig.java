package com.belsario.mhscdxjcxy;

public final class AppConfig {
    public static final boolean debug = true ;
}
