/*
 * Shows a passed text: the "header" extra becomes the screen title and the "content" extra fills
 * the single text view, both read from the launching intent once the layout is set.
 */
package in.elvano.aarti;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows one text from the database, an aarti, a chalisa or a pooja vidhi. GodActivity passes
 * the title under "header" and the text under "content".
 */
public class NotificationDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);

        setTitle(getIntent().getExtras().getString("header"));
        TextView content = findViewById(R.id.content);
        content.setText(getIntent().getExtras().getString("content"));
    }
}
