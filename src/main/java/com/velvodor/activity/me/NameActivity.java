/*
 * 昵称: shows the "name" extra for editing and, on save, returns the trimmed text under "name" with
 * result code 66.
 */
package com.velvodor.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.velvodor.R;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.custom.TitleView;

/**
 * 昵称: edits the "name" extra and returns it under "name" with result code 66.
 */
public class NameActivity extends BaseActivityOld {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name);
        ((TitleView) findViewById(R.id.top_title)).setTitleText("昵称");
        final EditText etName = (EditText) findViewById(R.id.et_name);
        // If the caller passes no "name" extra, the field starts empty.
        etName.setText(getIntent().getStringExtra("name"));
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller must check for result code 66; an empty entry is returned as an empty
                // string, and leaving with back returns the default cancelled result.
                setResult(66, new Intent().putExtra("name", etName.getText().toString().trim()));
                finish();
            }
        });
    }
}
