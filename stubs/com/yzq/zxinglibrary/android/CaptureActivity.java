// Plain stand-in for zxinglibrary's scanner screen (com.yzq.zxinglibrary, not served): the camera is device-side, so
// nothing is scanned here; a decoded result goes back to the caller as the library's "codedContent" extra.
package com.yzq.zxinglibrary.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;

public class CaptureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View preview = new View(this);
        preview.setBackgroundColor(Color.BLACK);
        setContentView(preview);
    }

    public void handleDecode(Result rawResult) {
        Intent data = new Intent();
        data.putExtra("codedContent", rawResult.getText());
        setResult(RESULT_OK, data);
        finish();
    }
}
