/*
 * Feedback dialog that collects typed text and passes it to an email app. Yes waits 500 ms for the
 * press animation. If the field is empty it shows a warning and the dialog stays open; otherwise
 * it dismisses and opens a chooser for a mailto intent with a fixed subject and the typed text. No
 * just dismisses after 300 ms.
 */
package com.norvirel.ukhane;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class EmailDialog extends DialogFragment {
    Button yes_btn,no_btn;
    Animation animation_btn;
    EditText editText;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mail_dialog, null, false);
        // The title feature must be requested before content is set; the transparent background
        // lets the layout's own shape show.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        yes_btn = view.findViewById(R.id.yes_btn);
        no_btn = view.findViewById(R.id.no_btn);
        editText = view.findViewById(R.id.editText);
        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animation_btn = AnimationUtils.loadAnimation(getActivity(), R.anim.btn_animation);
                v.startAnimation(animation_btn);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only an exactly empty field is rejected, so whitespace alone passes. The
                        // text is read when the runnable fires, after the delay.
                        if(editText.getText().toString().equals(""))
                        {
                            Toast.makeText(getActivity(),"कृपया काहीतरी टाईप करा ",Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            dismiss();
                            // ACTION_SENDTO with a mailto Uri limits the targets to apps that
                            // handle mailto; subject and body travel as extras.
                            Intent intent = new Intent(Intent.ACTION_SENDTO,
                                    Uri.fromParts("mailto","feedback@mail.example", null));
                            intent.putExtra(Intent.EXTRA_SUBJECT, "उखाणे अॅप ");
                            intent.putExtra(Intent.EXTRA_TEXT, editText.getText().toString());
                            // The chooser asks the user to pick the mail app each time.
                            startActivity(Intent.createChooser(intent, "Send Email..."));
                        }
                    }
                }, 500);
            }
        });

        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animation_btn = AnimationUtils.loadAnimation(getActivity(), R.anim.btn_animation);
                v.startAnimation(animation_btn);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Choosing no only closes the dialog; nothing is stored or logged.
                        dismiss();
                    }
                }, 300);
            }
        });
        return view;
    }
}
