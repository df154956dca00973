/*
 * Acts as the launcher screen: it inflates its layout and wires its only button so that a tap
 * starts the player activity.
 */
package com.music.hindi1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnSongs).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // No flags are set, so the player opens on top of this screen, which stays in the
                // back stack.
                startActivity(new Intent(MainActivity.this, Main2Activity.class));
            }
        });
    }
}
