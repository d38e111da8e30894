package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for Nokia's UI API FullCanvas, which no registry serves: a Canvas that shows in
 * full-screen mode. Nothing more of that API is used here.
 */
public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
