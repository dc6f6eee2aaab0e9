package com.quamera.ccilsale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Home extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btnAddNew).setOnClickListener(this);
        findViewById(R.id.btnViewList).setOnClickListener(this);
        findViewById(R.id.btnHistory).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class<?> next = NewHistory.class;
        if (v.getId() == R.id.btnAddNew) {
            next = Add_new.class;
        } else if (v.getId() == R.id.btnViewList) {
            next = View_list.class;
        }
        startActivity(new Intent(this, next));
    }
}
