/*
 * Shows a local image file, given as the "uri" argument, in a zoomable view, with the "title"
 * argument as the action bar title. The file is decoded once in onCreateView at a reduced sample
 * size so its larger side lands near IMAGE_MAX_SIZE. A PhotoViewAttacher adds pinch and pan.
 * onDestroy detaches and recycles the decoded bitmap.
 */
package com.dortevan.esslib.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortevan.esslib.R;

import java.io.File;
import java.io.FileInputStream;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewFragment extends BaseFragment {

    private static final int IMAGE_MAX_SIZE = 1024; // max width or height bitmap can maximum be.

    private PhotoViewAttacher mAttacher;
    private ImageView mImageView;
    private Bitmap    mDecodeBitmapFile;

    /**
     * The first pass sets inJustDecodeBounds, so only the dimensions are read. The second pass
     * decodes pixels at the sample size taken from them. Each pass opens its own stream because
     * the first one is consumed.
     */
    protected Bitmap decodeBitmapFile(File file) {
        //Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;

        try {
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            int scale = 1;
            if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
                // The sample size is 2 raised to the rounded log base 2 of side/1024. For a 4000
                // px side, 1024/4000 = 0.256, the log ratio is about 1.97, which rounds to 2, so
                // scale is 4 and the side becomes 1000. Rounding can also land above 1024: a 2500
                // px side gives about 1.29, which rounds to 1, so scale is 2 and the side becomes
                // 1250.
                scale = (int) Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(file);
            Bitmap b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();

            return b;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        String title = bundle.getString("title");

        getHomeActivity().setActionBarTitle(title);

        View v = inflater.inflate(R.layout.image_view, container, false);

        mImageView = (ImageView) v.findViewById(R.id.iv_photo);
        Uri uri = bundle.getParcelable("uri");
        // Decoding the encoded path turns escapes such as %20 back into the characters a File path
        // needs.
        String path = Uri.decode(uri.getEncodedPath());

        File file = new File(path);

        mDecodeBitmapFile = decodeBitmapFile(file);

        mImageView.setImageBitmap(mDecodeBitmapFile);

        mAttacher = new PhotoViewAttacher(mImageView);

        return v;
    }

    @Override
    public void onDestroy() {
        // The bitmap is detached from the view before recycle, so the view never draws a recycled
        // bitmap.
        if (mImageView != null && mDecodeBitmapFile != null) {
            mImageView.setImageBitmap(null);
            mDecodeBitmapFile.recycle();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        setSlidingModeMargin();
    }
}
