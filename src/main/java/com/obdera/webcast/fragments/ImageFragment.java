/*
 * Shows one image full screen: the URL comes from the "imagePath" argument and ImageLoader loads
 * it into a GestureImageView. The load callback switches between the image and an error panel. A
 * click on the image, the background or the error panel asks the host to close the image, and that
 * cast assumes the host activity is MainScene.
 */
package com.obdera.webcast.fragments;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.obdera.imageloadlib.loader.ImageLoader;
import com.obdera.imageloadlib.listener.ImageLoadListener2;
import com.obdera.imageloadlib.options.OnDefinitionSelectListener;
import com.obdera.webcast.R;
import com.obdera.webcast.activity.MainScene;
import com.obdera.webcast.imageZoom.GestureImageView;

public class ImageFragment extends Fragment {
	private View view;
	private ImageView errorView;
	private RelativeLayout errorWarn;
	private GestureImageView imageView;
	private OnDefinitionSelectListener options;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fullscreen_image, container, false);

		// The options must exist before loadImage passes them to ImageLoader.
		setImageLoadOption();
		errorWarn = (RelativeLayout) view.findViewById(R.id.errorWarn);
		imageView = (GestureImageView) view.findViewById(R.id.image);

		errorView=(ImageView) view.findViewById(R.id.loading_image);

		Bundle arguments = getArguments();
		// Without arguments the URL stays empty; Bundle.getString gives null when the key is
		// missing.
		String url ="";
		if (arguments != null) {
			url = arguments.getString("imagePath");
		}
		imageView.setOnClickListener(new MyOnClickListener());
		view.setOnClickListener(new MyOnClickListener());
		errorWarn.setOnClickListener(new MyOnClickListener());
		loadImage(url);
		return view;
	}
	private void loadImage(String url) {
		ImageLoader.load(url, imageView,options,new ImageLoadListener2<BitmapDrawable>() {

			@Override
			public void onRequestFailed(Throwable error) {
				 // On failure the image is hidden and the error panel shown; the panel's click
				 // listener still closes the view.
				 imageView.setVisibility(View.GONE);
				 errorWarn.setVisibility(View.VISIBLE);

			}

			@Override
			public void onLoadSuccess(final BitmapDrawable result) {
				// The error panel is hidden again in case an earlier state left it visible.
				errorWarn.setVisibility(View.GONE);
				imageView.setImageBitmap(result.getBitmap());
			}
		 });
	}
	public class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			((MainScene)getActivity()).closeImg();
		}

	}
	private void setImageLoadOption() {
		// Shows the launcher icon while the image loads.
		options = new OnDefinitionSelectListener.Builder()
				.setLoadingResource(R.drawable.ic_launcher).build();

	}
}
