/*
 * Turns the first 28 characters of the contact text into a bold, coloured, underlined link that
 * opens an e-mail chooser addressed to the contact address. It also underlines the text from the
 * start through the word "offer". The view's existing text is read, spans are added to a copy, and
 * the copy is written back as spannable text.
 */
package fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norvirel.ukhane.R;

/**
 * Fragment that shows the contact e-mail address as a clickable link.
 */
public class ContactUsFragment extends Fragment {
    /**
     * AllCategoryFragment uses this key to build the argument bundle it hands to DataFragment.
     */
    public static final String ARG_POSITION = "position";
    TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contact_us, container, false);
        textView = rootView.findViewById(R.id.email);
        // Runs after textView is bound, because it reads the text that comes from the layout.
        setLinkToGmail();
        return rootView;
    }
    private void setLinkToGmail() {
        String response = textView.getText().toString();
        SpannableString ss = new SpannableString(response);
        response.toString().indexOf("contact.samples@mail.example");

        // The first 28 characters of the text are the e-mail address
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                // The later setType call replaces this one, so the intent is sent as
                // message/rfc822. setPackage limits which app can resolve it.
                emailIntent.setType("text/html");
                emailIntent.setPackage("com.google.android.gm");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "contact.samples@mail.example" });
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent,
                        "Choose an Email client :"));
            }
        }, 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Every span uses the range 0 to 28, so the text must be at least 28 characters long or
        // setSpan throws.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1822F7")), 0, 28, 0);
        ss.setSpan(new UnderlineSpan(), 0, 28, 0);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, 0);




        // indexOf("offer")+5 is the end of that word. If the word is absent, indexOf gives -1 and
        // the underline covers the first 4 characters.
        ss.setSpan(new UnderlineSpan(), 0, response.indexOf("offer")+5, 0);
        textView.setLinksClickable(true);
        // LinkMovementMethod is what routes taps to the ClickableSpan. Without it the span is only
        // styled.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ss, TextView.BufferType.SPANNABLE);
    }
}
