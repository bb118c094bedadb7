/*
 * Draws a bus line as a zigzag diagram of stations with live buses on top, and turns taps into bus
 * or station callbacks. Stations sit five to a row on a grid of columnWidth by rowHeight. They run
 * left to right on even rows and right to left on odd ones, with an empty column and row as
 * margin. onMeasure must run first, because it sets columnWidth and needs a bus line. onDraw draws
 * links, station icons and names, then buses, recording each bus point in hitPoints; onTouchEvent
 * tests a tap against those points before mapping it to a station.
 */
package com.syvezo.bus.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvezo.bus.R;
import com.syvezo.bus.model.BusInfo;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;
import com.syvezo.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BusLineGraphView extends View {

	private static final int STATIONS_PER_ROW = 5;
	/**
	 * Half-size in pixels of the square around a bus point or a station centre that counts as a
	 * tap on it.
	 */
	private static final int HIT_RANGE_X = 30;
	private static final int HIT_RANGE_Y = 30;

	/**
	 * Set in onMeasure to a sixth of the measured width; every station x position is a multiple of
	 * it.
	 */
	int columnWidth;
	int rowHeight;
	int linkWidth;
	int textSize;
	int textColor;
	int linkColor;
	Bitmap busIcon;
	Bitmap luxuryBusIcon;
	Bitmap stationIcon;
	Bitmap comingStationIcon;
	Bitmap startIcon;
	Bitmap finishIcon;
	Bitmap onStationIcon;
	Bitmap offStationIcon;

	private BusLine busLine;
	private List<BusInfo> buses;
	/**
	 * Indexes of the boarding and alighting stations to mark; -1 marks none.
	 */
	private int onStationIndex = -1;
	private int offStationIndex = -1;
	/**
	 * Set on ACTION_DOWN, so that only an ACTION_UP that follows a press on this view is handled.
	 */
	private boolean pressed;
	/**
	 * Point of each bus in the order of buses, rebuilt on every draw, so index i matches
	 * buses.get(i).
	 */
	private List<Point> hitPoints = new ArrayList<Point>();
	private OnBusStationClickListener stationClickListener;
	private OnBusClickListener busClickListener;

	@SuppressLint("NewApi")
	public BusLineGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_NONE, null);
		}

		Resources resources = getResources();
		rowHeight = resources
				.getDimensionPixelSize(R.dimen.busline_graph_row_height);
		linkWidth = resources
				.getDimensionPixelSize(R.dimen.busline_graph_link_size);
		textSize = resources
				.getDimensionPixelSize(R.dimen.busline_graph_node_text_size);
		textColor = resources.getColor(R.color.black_text);
		linkColor = resources.getColor(R.color.busline_graph_color);

		busIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.sketch_busicon);
		luxuryBusIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.sketch_luxury);
		stationIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.staitonlist_station_noline);
		comingStationIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.staitonlist_station_coming_solid);
		startIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.sketch_start);
		finishIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.sketch_finish);
		onStationIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.stationlist_on);
		offStationIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.stationlist_off);
	}

	public BusLineGraphView(Context context) {
		this(context, null);
	}

	public BusLine getBusLine() {
		return busLine;
	}

	public void setBusLine(BusLine busLine) {
		this.busLine = busLine;
		requestLayout();
		invalidate();
	}

	public void setSelectedStations(int onStationIndex, int offStationIndex) {
		this.onStationIndex = onStationIndex;
		this.offStationIndex = offStationIndex;
		invalidate();
	}

	public void setBusLineAndSelection(BusLine busLine, int onStationIndex,
			int offStationIndex) {
		this.busLine = busLine;
		this.onStationIndex = onStationIndex;
		this.offStationIndex = offStationIndex;
		invalidate();
	}

	public void setBuses(List<BusInfo> buses) {
		this.buses = buses;
		invalidate();
	}

	public void setOnBusStationClickListener(
			OnBusStationClickListener stationClickListener) {
		this.stationClickListener = stationClickListener;
	}

	public void setOnBusClickListener(OnBusClickListener busClickListener) {
		this.busClickListener = busClickListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Buses are drawn after the route, so their icons cover links and stations.
		drawRoute(canvas);
		drawBuses(canvas);
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// one column of margin on the sides, five stations per row
		columnWidth = getMeasuredWidth() / (STATIONS_PER_ROW + 1);
		// Rows are the station count divided by five, rounded up, and the height adds one margin
		// row. So 12 stations give 3 rows and a height of 4 × rowHeight. busLine must already be
		// set here.
		int rows = (busLine.getStations().size() + STATIONS_PER_ROW - 1)
				/ STATIONS_PER_ROW;
		setMeasuredDimension(getMeasuredWidth(), rowHeight * (rows + 1));
	}

	private void drawRoute(Canvas canvas) {
		if (busLine == null) {
			return;
		}

		drawLinks(canvas);
		drawStations(canvas);
	}

	// draws the line in a zigzag: odd rows run right to left
	private void drawLinks(Canvas canvas) {
		canvas.save();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(linkWidth);
		paint.setColor(linkColor);
		int stationCount = busLine.getStations().size();
		int rows = (stationCount + STATIONS_PER_ROW - 1) / STATIONS_PER_ROW;
		// Start at the first station, (columnWidth, rowHeight); each step below moves the origin
		// along the line, so every segment starts at (0, 0).
		canvas.translate(columnWidth, rowHeight);
		for (int row = 0; row < rows; row++) {
			// Horizontal steps in this row are the stations in the row minus one. With 7 stations,
			// row 0 gets min(7, 5) − 1 = 4 and row 1 gets min(2, 5) − 1 = 1, drawn leftwards
			// because row 1 is odd.
			int columns = Math.min(stationCount - row * STATIONS_PER_ROW,
					STATIONS_PER_ROW) - 1;
			int length = (row % 2 != 0) ? -columns * columnWidth : columns
					* columnWidth;
			canvas.drawLine(0, 0, length, 0, paint);
			canvas.translate(length, 0);
			// A vertical link drops from the row's last station to the next row, except after the
			// final row.
			if (row < rows - 1) {
				canvas.drawLine(0, 0, 0, rowHeight, paint);
				canvas.translate(0, rowHeight);
			}
		}
		canvas.restore();
	}

	private void drawStations(Canvas canvas) {
		canvas.save();
		int stationCount = busLine.getStations().size();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		// stations a bus is heading to next
		List<Integer> comingStations = new ArrayList<Integer>();
		if (buses != null && buses.size() > 0) {
			for (BusInfo busInfo : buses) {
				// A bus at position n.x is heading to station n + 1, so 3.4 marks station 4.
				// Indexes past the last station are dropped, and each index is kept once.
				int index = (int) busInfo.getPositionNum() + 1;
				if (index < stationCount && !comingStations.contains(index)) {
					comingStations.add(index);
				}
			}
		}
		// Shift right one column; the first station's step below adds rowHeight, which places it
		// at (columnWidth, rowHeight).
		canvas.translate(columnWidth, 0);

		// Width allowed per line of a station name: columnWidth × acos(π/6), about 1.02 columns.
		int textWidth = (int) (columnWidth * Math.acos(Math.PI / 6d));

		for (int i = 0; i < stationCount; i++) {
			int x = 0;
			int y = 0;
			// Move from the previous station to this one. A row's first station sits directly
			// below the last station of the row above; the others are one column right on even
			// rows and one column left on odd rows. So station 5 lies below station 4 at column 5,
			// and station 6 is at column 4.
			if (i % STATIONS_PER_ROW != 0) {
				x = (i / STATIONS_PER_ROW % 2 != 0) ? -columnWidth
						: columnWidth;
			} else {
				y = rowHeight;
			}
			canvas.translate(x, y);

			// The coming marker goes under the station icon drawn next; the last station never
			// gets it.
			if (i != stationCount - 1 && comingStations.contains(i)) {
				canvas.drawBitmap(comingStationIcon,
						-comingStationIcon.getWidth() / 2,
						-comingStationIcon.getHeight() / 2, null);
			}

			// Icon precedence is boarding, then alighting, then first station, then last station,
			// then the plain station icon.
			if (onStationIndex == i) {
				canvas.drawBitmap(onStationIcon, -onStationIcon.getWidth() / 2,
						-onStationIcon.getHeight() / 2, null);
			} else if (offStationIndex == i) {
				canvas.drawBitmap(offStationIcon,
						-offStationIcon.getWidth() / 2,
						-offStationIcon.getHeight() / 2, null);
			} else if (i == 0) {
				canvas.drawBitmap(startIcon, -startIcon.getWidth() / 2,
						-startIcon.getHeight() / 2, null);
			} else if (i == stationCount - 1) {
				canvas.drawBitmap(finishIcon, -finishIcon.getWidth() / 2,
						-finishIcon.getHeight() / 2, null);
			} else {
				canvas.drawBitmap(stationIcon, -stationIcon.getWidth() / 2,
						-stationIcon.getHeight() / 2, null);
			}

			String name = busLine.getStations().get(i).getStationName();
			// station names are written slanted upwards by 30 degrees
			Path path = new Path();
			// The path starts a quarter row above the station and rises by tan(30°), about 0.58
			// columns, over one column.
			path.moveTo(0, -(rowHeight / 4));
			path.lineTo(columnWidth,
					(int) -(columnWidth * Math.tan(Math.PI / 6d)));
			drawStationName(canvas, textWidth, name, path, paint);
		}
		canvas.restore();
	}

	private void drawBuses(Canvas canvas) {
		// Cleared first, so hit points never outlive a bus list that has been replaced.
		hitPoints.clear();

		if (buses != null && buses.size() > 0) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(textSize);
			paint.setColor(textColor);

			for (BusInfo busInfo : buses) {
				float position = busInfo.getPositionNum();
				// Split the position into station n and fraction f; 6.5 gives n = 6 and f = 0.5.
				int stationNumber = (int) Math.floor(position);
				float factor = position - stationNumber;
				// Place the bus as if on an even row: n % 5 + 1 columns in and n / 5 + 1 rows
				// down. For 6.5 that gives x = 2.5 columns after adding the fraction, and y = 2
				// rows.
				int offsetX = (stationNumber % STATIONS_PER_ROW) * columnWidth;
				int x = offsetX + columnWidth;
				int y = (stationNumber / STATIONS_PER_ROW) * rowHeight
						+ rowHeight;

				// the last station of a row links downwards to the next row
				if ((stationNumber + 1) % STATIONS_PER_ROW != 0) {
					x += factor * columnWidth;
				} else {
					y += factor * rowHeight;
				}

				// Odd rows run right to left, so x is mirrored across the view. For 6.5, x becomes
				// width − 2.5 columns, about 3.5 columns, between station 6 at column 4 and
				// station 7 at column 3.
				if ((stationNumber / STATIONS_PER_ROW) % 2 != 0) {
					x = getMeasuredWidth() - x;
				}
				hitPoints.add(new Point(x, y));

				// The icon is centred horizontally on the point, with its bottom edge on the
				// point.
				float left = x - busIcon.getWidth() / 2;
				float top = y - busIcon.getHeight();
				Bitmap toDraw = busIcon;
				if (busInfo.isLuxury()) {
					toDraw = luxuryBusIcon;
				}
				canvas.drawBitmap(toDraw, left, top, null);

				// The bus id is written centred under the point only when the DISPLAY_BUSID value,
				// looked up through ToastUtils.getStaticField with true as its last argument, is
				// true.
				if ((Boolean) ToastUtils.getStaticField(
						"com.syvezo.AppConfig", "DISPLAY_BUSID", true)) {
					String busId = busInfo.getDisplayId();
					Rect rect = new Rect();
					paint.getTextBounds(busId, 0, busId.length(), rect);
					canvas.drawText(busId, x - rect.width() / 2,
							y + rect.height(), paint);
				}
			}
		}
	}

	private void drawStationName(Canvas canvas, int textWidth, String name,
			Path path, Paint paint) {
		List<String> wrap = ToastUtils.wrapText(textWidth, name, paint);
		// A single line is drawn just below the path. Several lines are stacked at offset −16n +
		// 28.5(j + 1), so two lines sit at −3.5 and 25.
		if (wrap != null && wrap.size() == 1) {
			canvas.drawTextOnPath(wrap.get(0), path, 0, 5.5f, paint);
		} else {
			for (int j = 0; j < wrap.size(); j++) {
				canvas.drawTextOnPath(wrap.get(j), path, 0, -wrap.size() * 16
						+ (j + 1) * 28.5f, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning true claims the gesture, so the matching ACTION_UP is delivered here.
			pressed = true;
			return true;
		case MotionEvent.ACTION_UP:
			if (pressed) {
				pressed = false;
				float x = event.getX();
				float y = event.getY();
				// Round the tap to the nearest grid node; node (c, r) lies at (c × columnWidth, r
				// × rowHeight). Only c in 1..5 and r in 1..rows can hold a station.
				int columnIndex = Math.round(x / columnWidth);
				int rowIndex = Math.round(y / rowHeight);

				int stationCount = busLine.getStations().size();
				int rows = (stationCount + STATIONS_PER_ROW - 1)
						/ STATIONS_PER_ROW;
				if (columnIndex > 0 && columnIndex <= STATIONS_PER_ROW
						&& rowIndex > 0 && rowIndex <= rows) {

					boolean hit = false;
					// Buses take priority over stations: the first bus point within range is
					// reported, and station handling is skipped.
					for (int i = 0; i < hitPoints.size(); i++) {
						Point point = hitPoints.get(i);
						if (Math.abs(x - point.x) <= HIT_RANGE_X
								&& Math.abs(y - point.y) <= HIT_RANGE_Y) {
							hit = true;
							if (busClickListener != null) {
								int[] location = new int[2];
								getLocationOnScreen(location);
								// Bounds of the bus icon as drawBuses placed it, shifted by the
								// view's position on screen into screen coordinates.
								Rect rect = new Rect(point.x
										- busIcon.getWidth()
										/ 2
										+ location[0], point.y
										- busIcon.getHeight() + location[1],
										point.x + busIcon.getWidth() / 2
												+ location[0], point.y
												+ location[1]);
								busClickListener.onBusClick(this,
										buses.get(i), rect);
							}
							break;
						}
					}
					if (hit) {
						return super.onTouchEvent(event);
					}

					// The tap must also lie within range of the node itself, not merely be nearest
					// to it.
					if (Math.abs(x - columnWidth * columnIndex) <= HIT_RANGE_X
							&& Math.abs(y - rowHeight * rowIndex) <= HIT_RANGE_Y) {
						// rows alternate direction, so odd rows count from the right
						int stationIndex;
						// For example, row 1, column 3 gives station 2, while row 2, column 4
						// gives 10 − 4 = 6.
						if (rowIndex % 2 != 0) {
							stationIndex = (rowIndex - 1) * STATIONS_PER_ROW
									+ columnIndex - 1;
						} else {
							stationIndex = rowIndex * STATIONS_PER_ROW
									- columnIndex;
						}

						// A node in a short last row may lie past the final station, so the index
						// is checked against the count.
						if (stationIndex < stationCount
								&& stationClickListener != null) {
							stationClickListener.onBusStationClick(this,
									stationIndex, (int) x, (int) y);
						}
					}
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	public interface OnBusClickListener {
		void onBusClick(View view, BusInfo busInfo, Rect rect);
	}

	public interface OnBusStationClickListener {
		void onBusStationClick(View view, int stationIndex, int x, int y);
	}
}
