// Stand-in for the base Application of the shell that was injected into the published app (not available).
package com.sadfxg.fasg;

import android.app.Application;

public class App extends Application {
    public App(int flag) {
    }
}
