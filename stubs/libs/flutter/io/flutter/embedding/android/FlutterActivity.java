/*
 * Stand-in for the Flutter engine (not served): the activity that shows a Flutter page. It makes a
 * FlutterEngine, lets the subclass configure it (configureFlutterEngine: plugins) and, as there is
 * no Dart UI here, shows a plain view naming the page's route (getInitialRoute(); "/" unless the
 * subclass says otherwise). The engine is destroyed with the activity. getFlutterEngine() gives
 * the engine, whose getDartExecutor() lets the start command and tests call the channels as the
 * Dart page would.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        TextView page = new TextView(this);
        page.setGravity(Gravity.CENTER);
        page.setText("Flutter page: " + getInitialRoute());
        setContentView(page);
    }

    @Override
    protected void onDestroy() {
        flutterEngine.destroy();
        super.onDestroy();
    }

    public String getInitialRoute() {
        return "/";
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
