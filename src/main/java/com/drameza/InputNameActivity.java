/*
 * Builds a title, a text field and a button in code. The title depends on the "has_highest_score"
 * extra, which counts as false when it is absent. The click reaches the game through
 * Global.gGameActivity, so the game activity must still be alive when OK is pressed.
 */
package com.drameza;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Name entry for the records: hands the typed name to the running game's saveScore, then closes.
 */
public class InputNameActivity extends Activity {

	EditText mName;
	Button mOk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(getIntent().getBooleanExtra("has_highest_score", false) ? "恭喜，你创造了最高分！请输入名字"
				: "请输入名字");
		layout.addView(title);
		mName = new EditText(this);
		layout.addView(mName);
		mOk = new Button(this);
		mOk.setText("确定");
		mOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whatever is typed is passed on as it stands, an empty name included.
				Global.gGameActivity.mGame.saveScore(mName.getText().toString());
				finish();
			}
		});
		layout.addView(mOk);
		setContentView(layout);
	}
}
