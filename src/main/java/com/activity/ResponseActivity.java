/*
 * Reads a stored response text file and shows it in a single TextView. onCreate sets the layout
 * and finds the view before calling loadResponse, because loadResponse writes into that view.
 */
package com.activity;

import android.os.Bundle;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import unnamed.BaseActivity;
import unnamed.R;

public class ResponseActivity extends BaseActivity {

    private TextView responseText;

    private void loadResponse() {
        // The folder is itself named response.txt, so the file read is response.txt inside a
        // response.txt directory under the app's files dir.
        File pdfFileFolder = new File(getFilesDir().getAbsolutePath(), "response.txt");
        File response = new File(pdfFileFolder, "response.txt");

        StringBuilder text = new StringBuilder();


        try {
            BufferedReader br = new BufferedReader(new FileReader(response));
            String line;

            // Each line is wrapped in newlines, so consecutive lines end up separated by a blank
            // line.
            while ((line = br.readLine()) != null) {
                text.append("\n");
                text.append(line);
                text.append("\n");

            }
            br.close();

        } catch (IOException e) {
            // On a read error, whatever text was gathered so far is still shown.
            e.printStackTrace();

        }

        responseText.setText(text.toString());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_response);

        responseText = findViewById(R.id.tv_response);

        loadResponse();
    }
}
