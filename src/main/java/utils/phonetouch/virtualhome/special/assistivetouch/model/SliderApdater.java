/*
 * Supplies a PagerAdapter with four slides, each inflated from slide_layout and filled with the
 * logo, header and description at the same index of three parallel arrays. The pager calls
 * getCount for the total, instantiateItem to build and attach a page, isViewFromObject to match a
 * page to its key, and destroyItem to detach it.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import utils.phonetouch.virtualhome.special.assistivetouch.R;

public class SliderApdater extends PagerAdapter {

    LayoutInflater inflater;

    //List of images
    public int[] logos = {
            R.drawable.panel_ic_power_key,R.drawable.panel_ic_theme,R.drawable.panel_ic_apps,R.drawable.panel_ic_home_key
    };


    // List of Headers
    public String[] sliderHead = {
            "adfdsfsdf sdfs","adfdsfsdf sdfs","adfdsfsdf sdfs","adfdsfsdf sdfs"
    };

    // List of Description
    public String[] sliderDesk = {
            "adfdsfsdf sdfs","adfdsfsdf sdfs","adfdsfsdf sdfs","adfdsfsdf sdfs"
    };



    private Context context;


    public SliderApdater(Context context){
        this.context = context;
    }

    @Override
    public int getCount(){
        // The slide count comes only from logos, so sliderHead and sliderDesk need at least as
        // many entries or instantiateItem fails on the higher positions.
        return logos .length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object){
        // The page view itself is the key returned by instantiateItem, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position){
        // The inflater is fetched again on every call, so the field only holds a value once the
        // first page has been built.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //Init Layout
        View view =   inflater.inflate(R.layout.slide_layout,container,false);

        //Init Views
        ImageView logo = view.findViewById(R.id.logo);
        TextView head = view.findViewById(R.id.slider_head);
        TextView desc = view.findViewById(R.id.slider_messs);


        //Init Slider
        logo.setImageResource(logos [position]);
        head.setText(sliderHead[position]);
        desc.setText(sliderDesk[position]);


        // The view was inflated with attachToRoot false, so it is added here by hand and returned
        // as the key that destroyItem later removes.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object){
        container.removeView((View) object);
    }


}
