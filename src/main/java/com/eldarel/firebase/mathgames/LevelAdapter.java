/*
 * Renders the level list with one row per question, numbered from 1 and colored by the progress
 * value passed in as level. Rows below level are styled as done, the row equal to it as current,
 * and rows above it are disabled. Tapping an enabled row plays a sound and opens GameActivity with
 * that row's index as the "position" extra.
 */
package com.eldarel.firebase.mathgames;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class LevelAdapter extends ArrayAdapter {
    Context context;
    ArrayList<Question> questions;

    int level;

    /**
     * Rows are styled relative to level. Example: level 2 marks rows 0 and 1 as done, marks row 2
     * as current, and disables rows 3 onward.
     */
    public LevelAdapter(Context context,ArrayList<Question> questions,int level) {
        super(context,0, questions);
        this.context = context;
        this.questions = questions;
        this.level = level;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so no styling from a
        // recycled row can carry over into this one.
        View listItem = LayoutInflater.from(context).inflate(R.layout.list_item,parent,false);
        TextView levelNumberTextView = listItem.findViewById(R.id.level_number_view);
        RelativeLayout listItemRelLay = listItem.findViewById(R.id.list_item_rel);
        levelNumberTextView.setText(Integer.toString(position+1));

        if(position<level) {
            listItemRelLay.setBackgroundColor(context.getResources().getColor(R.color.done_level_back));
            levelNumberTextView.setTextColor(context.getResources().getColor(R.color.level_done_text));
        }

        if(level == position){
            levelNumberTextView.setTextColor(context.getResources().getColor(R.color.level_current_text));
            listItemRelLay.setBackgroundColor(context.getResources().getColor(R.color.current_level_back));
        }

        // Disabling locks levels beyond the current one; rows at or below level stay tappable for
        // replay.
        if(position > level){
            listItem.setEnabled(false);
        }

        listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (MainActivity.sound) {MainActivity.soundPool.play(MainActivity.digitChooseSound, 1, 1, 1, 0, 1f);}

                Intent intent = new Intent(context,GameActivity.class);
                intent.putExtra("position",position);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            }
        });


        return listItem;

    }


}
