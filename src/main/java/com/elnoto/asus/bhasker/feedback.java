/*
 * Collects a feedback text and a name and checks that both are non-empty after trimming. It then
 * posts them with Volley as form fields, along with the device's Firebase instance token and fixed
 * placeholder email, phone and organization values. While the request runs, the submit button is
 * hidden and a progress bar is shown, and either callback restores them. A JSON reply whose first
 * name is "success" opens Main3Activity and closes the form; any other reply shows its "error"
 * message.
 */
package com.elnoto.asus.bhasker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class feedback extends AppCompatActivity {

    Button submitButton;
    EditText requestField,nameField;
    /**
     * Feedback and name are read at each click. Email, phone and organization are fixed in
     * onCreate and never edited.
     */
    String feedbackText,nameText,emailText,phoneText,organizationName;
    ProgressBar progressBar;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        progressBar=(ProgressBar) findViewById(R.id.pb);
        // Stays hidden until a submission is in flight.
        progressBar.setVisibility(View.INVISIBLE);

        requestField=(EditText)findViewById(R.id.req);
        nameField=(EditText)findViewById(R.id.name);
        submitButton=(Button)findViewById(R.id.submit);

        // Placeholders sent in place of the fields the form does not ask for.
        emailText="no email";
        phoneText="00000";
        organizationName="no name";

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read at each click and declared final so that getParams below can use it;
                // getToken() can return null while no token has been issued yet.
                final String tokenValue=FirebaseInstanceId.getInstance().getToken();
                feedbackText=requestField.getText().toString().trim();
                nameText=nameField.getText().toString().trim();
                // Feedback is checked before name, so when both are empty only "Feedback not
                // given" shows.
                if(feedbackText.length()!=0) {
                    if (nameText.length() != 0) {
                        progressBar.setVisibility(View.VISIBLE);
                        // Hiding the button stops a second tap from sending another request while
                        // this one is pending.
                        submitButton.setVisibility(View.INVISIBLE);
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.feedback-backend.example/Bhasker/feedback.php", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                // Any reply ends the wait, so the form can be sent again after an
                                // error.
                                progressBar.setVisibility(View.INVISIBLE);
                                submitButton.setVisibility(View.VISIBLE);
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // Success needs a non-empty object whose first listed name is
                                    // "success"; the value of that name becomes the toast text.
                                    if (jsonObject.length() > 0 && jsonObject.names().get(0).equals("success")) {
                                        Intent intent = new Intent(getApplicationContext(), Main3Activity.class);
                                        startActivity(intent);
                                        Toast.makeText(getApplicationContext(), jsonObject.getString("success"), Toast.LENGTH_LONG).show();
                                        // Finishing removes the form, so going back from
                                        // Main3Activity does not return to it.
                                        finish();
                                    } else {
                                        // A reply with no "error" name throws JSONException here
                                        // and ends in the "Exception" toast.
                                        Toast.makeText(getApplicationContext(), jsonObject.getString("error"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    // This handler is also reached when the reply is not JSON at
                                    // all.
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "Exception", Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                progressBar.setVisibility(View.INVISIBLE);
                                submitButton.setVisibility(View.VISIBLE);
                                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                            }
                        }) {
                            // Volley calls this while building the request body and sends these
                            // six pairs form-encoded.
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("feedback", feedbackText);
                                params.put("name", nameText);
                                params.put("token", tokenValue);
                                params.put("email", emailText);
                                params.put("phone", phoneText);
                                params.put("oname", organizationName);

                                return params;
                            }
                        };
                        // One queue serves every submission from this form.
                        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
                        requestQueue.add(stringRequest);

                    }
                    else Toast.makeText(getApplicationContext(),"Name not given",Toast.LENGTH_SHORT).show();
                }
                else Toast.makeText(getApplicationContext(),"Feedback not given",Toast.LENGTH_SHORT).show();
            }
        });



    }

    @Override
    protected void onDestroy() {
        // Stops the dispatcher threads of the queue, if a submission made one.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }
}
