/*
 * Renders list rows that each show an app name with an image, both taken by position from parallel
 * lists. Picasso loads the image for each row.
 */
package com.norvirel.ukhane;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class vizadapter extends ArrayAdapter<String>
{
  Context context;
  ArrayList<String> app_name = new ArrayList<>();
  /**
   * This list is static, so each new adapter's constructor replaces it for every holder of the
   * class-level reference.
   */
  public static ArrayList<String> app_link = new ArrayList<>();
  ArrayList<String> img_link = new ArrayList<>();
  private int lastPosition = -1;
  public vizadapter(Context context, ArrayList<String> app_name, ArrayList<String>app_link, ArrayList<String>img_link)
  {
    // The superclass gets app_name, so the row count follows its size. img_link must hold at least
    // as many items, or get(position) throws.
    super(context,R.layout.launcher_single_row, R.id.textView, app_name);
    this.context = context;
    this.app_name=app_name;
    vizadapter.app_link=app_link;
    this.img_link=img_link;

  }

  @Override
  public View getView(int position, View view, ViewGroup parent)
  {
        // Reuses the recycled row view when one is passed in, and inflates a new row only when it
        // is not.
        View v = null;
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.launcher_single_row, parent, false);

        } else
        {
            v = view;

        }
        ImageView myImage = v.findViewById(R.id.imageView);
        TextView myTitle = v.findViewById(R.id.textView);

        // Picasso loads the image asynchronously into the ImageView of this (possibly recycled)
        // row.
        Picasso.with(context).load(img_link.get(position)).into(myImage);

        myTitle.setText(app_name.get(position));

         lastPosition = position;
        return v;

    }
}
