/*
 * Shows footstep markers on the map and, when one is tapped, draws dashed lines and animates plane
 * icons between that marker and each point linked to it. onTap(int) records the tapped index and
 * the item's origin and destination lists, then launches one plane per link. draw() repaints the
 * dashed lines from those same lists on every frame. The popup is anchored at the item from the
 * last index tap. A zoom removes the planes, and a tap on the map removes them and also clears the
 * lists so the lines stop.
 */
package com.welnelio.travelsky.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.PoiItem;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.PoiOverlay;
import com.sydedex.mapapi.map.Projection;
import com.sydedex.mapapi.map.ZoomButtonsController;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示足迹的覆盖物，既显示poi覆盖物也要显示足迹连线
 * 
 * 
 */
public class FootstepsPoiOverlay extends PoiOverlay implements ZoomButtonsController.OnZoomListener {

	/**
	 * Lists of the last tapped item; null before any tap and after a map tap, which draw() treats
	 * as nothing to draw.
	 */
	private List<GeoPoint> mBeginGeoPointList;
	private List<GeoPoint> mEndGeoPointList;

	private GeoPoint mCurrentGeoPoint;

	private List<PoiItem> mPoiItemList;

	/**
	 * Index of the last tapped item; getLayoutParam ignores its own argument and anchors the popup
	 * to this one, so before any tap it uses item 0.
	 */
	private int mItemIndex = 0;

	/**
	 * Marker height, used as a negative y offset so the popup sits above the marker rather than
	 * over it.
	 */
	private int mDrawableHeight;

	private MapView mMapView;

	private Context mContext;
	private Drawable mDrawable;
	private LayoutInflater mInflater;

	/**
	 * Plane views currently on the map; clearPlane removes every one and empties the list.
	 */
	private List<ImageView> mPlaneList = new ArrayList<ImageView>();

	/**
	 * Only the very first popup this overlay builds is hidden.
	 */
	private boolean mIsFirstLuncher = true;
	
	/**
	 * Zoom level 5 is forced only on the first marker tap.
	 */
	private boolean mIsFirstTap = true;

	public FootstepsPoiOverlay(Context context, Drawable mark,
			List<PoiItem> items, MapView mapView) {
		super(mark, items);
		mContext = context;
		mPoiItemList = items;
		mInflater = LayoutInflater.from(context);
		mDrawableHeight = mark.getIntrinsicHeight();
		mMapView = mapView;
		// Zoom events go to onZoom, which removes the planes, since their animation offsets were
		// computed in pixels at the old scale.
		mapView.getZoomButtonsController().setOnZoomListener(this);
	}

	@Override
	protected Drawable getPopupBackground() {
		mDrawable = mContext.getResources().getDrawable(R.drawable.map_name);
		return mDrawable;
	}

	@Override
	protected View getPopupView(PoiItem item) {
		// The cast requires every item to be a FootstepsPoiItem; any other PoiItem throws
		// ClassCastException.
		FootstepsPoiItem footstepsItem = (FootstepsPoiItem) item;

		View view = mInflater.inflate(R.layout.footsteps_popup, null);

		TextView tvCityName = (TextView) view.findViewById(R.id.tvCityName);
		TextView tvHotelName = (TextView) view.findViewById(R.id.tvHotelName);
		String cityName = footstepsItem.getCityName();
		String hotelName = footstepsItem.getTitle();

		if (cityName != null && !cityName.equals("")) {
			tvCityName.setText(cityName);
		} else {
			tvCityName.setVisibility(View.GONE);
		}

		if (hotelName != null && !hotelName.equals("")) {
			tvHotelName.setText(hotelName);
		} else {
			// An untitled item with at least one flight link is labelled as an air ticket; with no
			// links the hotel line is hidden.
			if(footstepsItem.getBeginPoiList().size() > 0 || footstepsItem.getEndPoiList().size() > 0){
				tvHotelName.setText("机票");
			}else{
				tvHotelName.setVisibility(View.GONE);
			}
		}
		
		// With both texts empty the whole popup view is hidden.
		if((cityName == null || cityName.equals("")) && (hotelName == null || hotelName.equals(""))) {
			view.setVisibility(View.GONE);
		}

		if (mIsFirstLuncher) {
			view.setVisibility(View.GONE);
			mIsFirstLuncher = false;
		}

		return view;
	}

	@Override
	public void addToMap(MapView mapView) {
		super.addToMap(mapView);
	}

	@Override
	protected MapView.LayoutParams getLayoutParam(int arg0) {
		MapView.LayoutParams params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, mPoiItemList.get(mItemIndex)
						.getPoint(), 0, -mDrawableHeight,
				81);
		return params;
	}

	@Override
	protected Drawable getPopupMarker(PoiItem item) {
		return super.getPopupMarker(item);
	}

	private void startPlaneFly(Projection projection, GeoPoint start,
			GeoPoint end, boolean isOrigin) {
		ImageView imgPlane = new ImageView(mContext);

		// 把地理坐标转换成屏幕坐标
		Point startPoint = new Point();
		Point endPoint = new Point();
		projection.toPixels(start, startPoint);
		projection.toPixels(end, endPoint);

		// 计算飞机飞行方向
		Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.map_plane);
		Matrix matrix = new Matrix();
		double offsetX = startPoint.x - endPoint.x;
		double offsetY = endPoint.y - startPoint.y;
		// Angle in degrees from atan(dx/dy) with y flipped so up is positive; atan covers only -90
		// to 90, so 180 is added when offsetY is negative. Example: start (100,200), end (200,100)
		// gives offsetX -100, offsetY -100, atan(1) = 45, then 225.
		double rotate = Math.atan(offsetX / offsetY) * 180 / Math.PI;
		if (offsetY < 0) {
			rotate += 180;
		}

		matrix.postRotate((float) rotate, bm.getWidth() / 2, bm.getHeight() / 2);

		Bitmap tempBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
				bm.getHeight(), matrix, false);

		imgPlane.setImageBitmap(tempBitmap);

		// 计算飞机飞行时间
		double distance = Math.sqrt(Math.pow(startPoint.x - endPoint.x, 2)
				+ Math.pow(startPoint.y - endPoint.y, 2));
		// 飞机速度
		double speed = 50d;
		// Speed is 50 pixels per second; the cast truncates to whole seconds before multiplying,
		// so 120 pixels gives 2 and then 2000 ms, and under 50 pixels gives 0.
		long time = (long) (distance / speed) * 1000;

		// 将飞机添加到地图中
		mMapView.addView(imgPlane, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
				mCurrentGeoPoint, 17));
		TranslateAnimation animation = null;
		// The view sits at the tapped point, so offsets are relative to it: an origin plane starts
		// displaced to its start point and slides back to zero, a destination plane slides from
		// zero out to its end point.
		if (isOrigin) {
			animation = new TranslateAnimation((float) offsetX, 0, (float) -offsetY, 0);
		} else {
			animation = new TranslateAnimation(0, (float) -offsetX, 0,(float) offsetY);
		}
		animation.setDuration(time);
		// Keeps the plane at its end position after the animation, until clearPlane removes it.
		animation.setFillAfter(true);
		imgPlane.startAnimation(animation);
		mPlaneList.add(imgPlane);
	}

	@Override
	protected boolean onTap(int i) {
		// Stored before the base call so getLayoutParam, which reads it, anchors the popup to this
		// item.
		mItemIndex = i;
		if(mIsFirstTap){
			mMapView.getController().setZoom(5);
			mIsFirstTap = false;
		}
		boolean toRet =  super.onTap(i);

		FootstepsPoiItem Item = (FootstepsPoiItem) mPoiItemList.get(i);
		if (Item == null) {
			return toRet;
		}
		// Stored for draw(); the planes below use the projection at tap time and are added
		// alongside any planes still on the map.
		mBeginGeoPointList = Item.getBeginPoiList();
		mEndGeoPointList = Item.getEndPoiList();

		mCurrentGeoPoint = mPoiItemList.get(i).getPoint();
		Projection projection = mMapView.getProjection();
		for (GeoPoint beginGeoPoint : mBeginGeoPointList) {
			startPlaneFly(projection, beginGeoPoint, mCurrentGeoPoint, true);
		}

		for (GeoPoint endGeoPoint : mEndGeoPointList) {
			startPlaneFly(projection, mCurrentGeoPoint, endGeoPoint, false);
		}

		return toRet;
	}

	@Override
	public void onVisibilityChanged(boolean arg0) {
	}

	@Override
	public void onZoom(boolean arg0) {
		clearPlane();
	}

	@Override
	public void onZoomAnimationStart(boolean arg0) {
	}

	@Override
	public void onZoomAnimationStop() {
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {

		// The base overlay is always drawn with shadow false, whatever the caller passes.
		super.draw(canvas, mapView, false);

		if ((mBeginGeoPointList == null || mBeginGeoPointList.size() <= 0)
				&& (mEndGeoPointList == null || mEndGeoPointList.size() <= 0)) {
			return;
		}

		Paint paint = new Paint();
		// Dashes of 4 px drawn and 6 px skipped, starting 1 px into that pattern.
		PathEffect effects = new DashPathEffect(new float[] { 4, 6 }, 1);
		paint.setPathEffect(effects);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);

		Projection projcet = mapView.getProjection();

		// Points are re-projected on every frame, so the lines follow panning and zooming, unlike
		// the planes.
		Point currentPoint = new Point();
		projcet.toPixels(mCurrentGeoPoint, currentPoint);
		// With offset 0 the additions and subtractions below leave the line ends unchanged.
		float offset = 0;

		Point pTemp = new Point();
		paint.setColor(0xFFFF6D00);// 设置线条颜色
		for (GeoPoint endGeoPoint : mBeginGeoPointList) {
			projcet.toPixels(endGeoPoint, pTemp);

			canvas.drawLine(pTemp.x + offset, pTemp.y + offset,
					currentPoint.x + offset, currentPoint.y + offset, paint);
		}

		for (GeoPoint beginGeoPoint : mEndGeoPointList) {
			projcet.toPixels(beginGeoPoint, pTemp);

			canvas.drawLine(currentPoint.x - offset, currentPoint.y - offset,
					pTemp.x - offset, pTemp.y - offset, paint);

		}
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		// A map tap drops the selection and removes the planes before the base handling, so draw()
		// stops after the base markers.
		mBeginGeoPointList = null;
		mEndGeoPointList = null;
		clearPlane();
		return super.onTap(point, mapView);
	}

	/**
	 * Each plane's animation is cleared before its view is removed from the map.
	 */
	private void clearPlane() {
		for (ImageView imageView : mPlaneList) {
			imageView.clearAnimation();
			mMapView.removeView(imageView);
		}

		mPlaneList.clear();
	}
}
