package com.minelix.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.minelix.Constants;
import com.minelix.R;

/**
 * Shows the terms and conditions when Constants.count is 1 and the disclaimer when it is 2, as
 * MainActivity sets it before opening this screen.
 */
public class TermsCondDisclaimerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_terms_conditions);
            WebView webView = findViewById(R.id.webView);
            if (Constants.count == 1) {
                setTitle(R.string.terms_and_conditions);
                webView.loadDataWithBaseURL(null, getString(R.string.terms_conditions), "text/html", "UTF-8", null);
            } else if (Constants.count == 2) {
                setTitle(R.string.disc);
                webView.loadDataWithBaseURL(null, getString(R.string.disclaimer), "text/html", "UTF-8", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
