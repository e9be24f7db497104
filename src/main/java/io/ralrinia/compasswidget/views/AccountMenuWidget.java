/*
 * Account menu row that inflates account_item_widget into itself, binds its left image, title and
 * right image, then fills them from XML attributes. setData lets code replace the title and left
 * image afterwards. The public view fields are set only by init, so they are null until a
 * constructor has run it.
 */
package io.ralrinia.compasswidget.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import io.ralrinia.compasswidget.R;

import androidx.core.content.ContextCompat;

public class AccountMenuWidget extends LinearLayout {

    public ImageView imgRight;
    public ImageView imgAccount;
    public AppCompatTextView menuAccount;
    public Context context;
    public LinearLayout accountProfileLinearLayout;
    public void init(Context context, AttributeSet attrs) {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root puts the layout's views directly under this
        // LinearLayout, so the findViewById calls below can reach them.
        inflater.inflate(R.layout.account_item_widget, this);
        imgAccount = findViewById(R.id.profile_img);
        menuAccount = findViewById(R.id.profile_menu);
        imgRight = findViewById(R.id.profile_img_right);
        // readAttr writes into the three views, so it must run after they are bound.
        readAttr(context, attrs);

    }

    /**
     * drawable is a resource id, not a Drawable, and any title or image set from XML attributes is
     * overwritten.
     */
    public void setData(String title,int drawable){
        imgAccount.setImageResource(drawable);
        menuAccount.setText(title);
    }

    private void readAttr(Context context, AttributeSet attrs) {
        TypedArray typedAttributes = context.obtainStyledAttributes(attrs, R.styleable.CompassAccountItem, 0, 0);
        try {
            String text = typedAttributes.getString(R.styleable.CompassAccountItem_android_text);
            if (text != null) {
                menuAccount.setText(text);
            }

            // A resource id of 0 means the attribute was not set, so the image keeps what the
            // layout gave it.
            int drawableId = typedAttributes.getResourceId(R.styleable.CompassAccountItem_android_drawable, 0);
            if (drawableId > 0) {
                Drawable drawable = ContextCompat.getDrawable(context, drawableId);
                imgAccount.setImageDrawable(drawable);
            }

            int drawableRightId = typedAttributes.getResourceId(R.styleable.CompassAccountItem_drawableRight, 0);
            if (drawableRightId > 0) {
                Drawable drawable = ContextCompat.getDrawable(context, drawableRightId);
                imgRight.setImageDrawable(drawable);
            }
        } finally {
            // Recycling in finally returns the TypedArray even when a lookup throws, and it must
            // not be read after this.
            typedAttributes.recycle();
        }
    }

    public AccountMenuWidget(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Both constructors run init.
     */
    public AccountMenuWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
}
