/*
 * An ImageButton that walks a fixed cycle of positions, with each call to move() returning the
 * translation animators for one step and recording the new position. Step sizes are hardcoded per
 * device class in the constructor. Besides the translation, the button tracks a top margin and
 * left, right or center placement, so the same spot can be rebuilt through RelativeLayout rules
 * before Honeycomb. SavedState carries position and move state across save and restore, and
 * restorePosition reapplies them.
 */
package com.jaltelor.buttons;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.jaltelor.R;
import com.dortenia.utils.MetricUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class HomeButton extends ImageButton{
	
	public final static int FIRST_POSITION = 0;
	public final static int SECOND_POSITION = 1;
	public final static int THIRD_POSITION = 2;
	
	/**
	 * With a move count starting at 0, move() runs UP three times, then RIGHT, DOWN three times,
	 * DOWN_LEFT and UP_LEFT, and then returns to UP.
	 */
	public enum NextMove{
		UP, RIGHT, DOWN, DOWN_LEFT, UP_LEFT
	}
	
	/**
	 * This and MARGIN_TOP_LEFT_CENTER_MOVE are static and shared by every instance; each
	 * constructor overwrites them for its device class.
	 */
	private static int HORIZONTAL_MARGIN = 0;
	
	private static float MARGIN_TOP_LEFT_CENTER_MOVE = 0;

	private static final String TRANSLATION_X = "translationX";
	private static final String TRANSLATION_Y = "translationY";
	/**
	 * Saved and restored, so a restored button does not recapture its margin on the next draw.
	 */
	private boolean mIsFirstInit = true;
	
	private boolean mIsCenterHorizontal;
	private boolean mIsRight;
	
	private NextMove mNextMove;
	private int mMoveCount;
	private float mTranslationX = 0;
	private float mTranslationY = 0;
	/**
	 * Kept in the same unconverted units as the step constants; getTopMargin converts it with
	 * calculatePx, and onDraw seeds it from the layout's pixel margin with calculateDp.
	 */
	private float mTopMargin;
	private int mTitleId = R.drawable.city_search;
	
	// Pixel values are hardcoded per device class (phone, tablet, big tablet)
	private boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
	/**
	 * Step sizes passed through calculatePx: calculatePxRight for RIGHT, calculatePxUPDOWN for UP
	 * and DOWN, calculatePxUPDOWNLEFTRIGHR for the horizontal part of both LEFT moves, and
	 * moveYPosition for their vertical part.
	 */
	private int moveYPosition, calculatePxRight,calculatePxUPDOWNLEFTRIGHR, calculatePxUPDOWN;
	private String mCategoryName;
	
	/**
	 * The tabletSize initializer runs after super(), so its resource lookup has a context. On a
	 * phone, for example, an UP step then moves by calculatePx of 80 and a RIGHT step by
	 * calculatePx of 230.
	 */
	public HomeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Zur Runtime wird entschieden, welche Pixeldaten benutzt werden.
		if(tabletSize){
			boolean isBigTablet = getResources().getBoolean(R.bool.isBigTablet);
			if(isBigTablet){
				calculatePxRight = 520;				
				calculatePxUPDOWN = 200;
				calculatePxUPDOWNLEFTRIGHR = 260;
				HORIZONTAL_MARGIN = 35;
				MARGIN_TOP_LEFT_CENTER_MOVE = 170;
				moveYPosition = 105;
			}
			else{				
				calculatePxRight = 380;				
				calculatePxUPDOWN = 150;
				calculatePxUPDOWNLEFTRIGHR = 190;
				HORIZONTAL_MARGIN = 55;
				MARGIN_TOP_LEFT_CENTER_MOVE = 90;
				moveYPosition = 105;
			}
		}else{
			calculatePxRight = 230;
			calculatePxUPDOWN = 80;
			calculatePxUPDOWNLEFTRIGHR = 115;
			HORIZONTAL_MARGIN = 15;
			MARGIN_TOP_LEFT_CENTER_MOVE = 75;
			moveYPosition = 76;
		}
	}


	/**
	 * Needs no instance, but returns the value set by the most recently constructed button.
	 */
	public static int getHorizontalMargin(Context context) {
		return (int) MetricUtils.calculatePx(context, HORIZONTAL_MARGIN);
	}

	private void restoreDefaultPosition() {
		ObjectAnimator.ofFloat(this, TRANSLATION_X, mTranslationX)
				.setDuration(0).start();
		ObjectAnimator.ofFloat(this, TRANSLATION_Y, mTranslationY)
				.setDuration(0).start();
	}

	private void restoreFirstInit(SavedState state) {
		mIsFirstInit = state.isFirstInit;
	}

	private void restoreMoves(SavedState state) {
		mNextMove = state.nextMove;
		mMoveCount = state.moveCount;
	}

	/**
	 * View translation properties exist from Honeycomb onward; older versions rebuild the
	 * placement from layout rules instead.
	 */
	private void restorePosition() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			restoreDefaultPosition();
		else
			restorePreHoneycombPosition();
	}
	
	private void restorePreHoneycombData(SavedState state) {
		mIsRight = state.isRight;
		mIsCenterHorizontal = state.isCenterHorizontal;
		mTopMargin = state.topMargin;
	}
	
	/**
	 * addRule with anchor 0 removes that rule, so each branch clears the opposing anchor before
	 * setting its own. The button ends up centered, right of layout_list_wrapper with a left
	 * margin, or left of it with a right margin.
	 */
	private void restorePreHoneycombPosition() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
		if (mIsCenterHorizontal) {
			params.addRule(RelativeLayout.RIGHT_OF, 0);
			params.leftMargin = 0;
			params.addRule(RelativeLayout.LEFT_OF, 0);
			params.rightMargin = 0;
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else if (mIsRight) {
			params.addRule(RelativeLayout.LEFT_OF, 0);
			params.rightMargin = 0;
			params.addRule(RelativeLayout.RIGHT_OF, R.id.layout_list_wrapper);
			params.leftMargin = getHorizontalMargin(getContext());
		} else {
			params.addRule(RelativeLayout.LEFT_OF, R.id.layout_list_wrapper);
			params.rightMargin = getHorizontalMargin(getContext());
			params.addRule(RelativeLayout.RIGHT_OF, 0);
			params.leftMargin = 0;
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
		}
		params.topMargin = (int) getTopMargin();
		setLayoutParams(params);
	}

	private void restoreTranslation(SavedState state) {
		mTranslationX = state.translationX;
		mTranslationY = state.translationY;
	}

	private void saveFirstInit(SavedState ss) {
		ss.isFirstInit = mIsFirstInit;
	}

	private void saveMoves(SavedState ss) {
		ss.nextMove = mNextMove;
		ss.moveCount = mMoveCount;
	}
	
	private void savePreHoneycombData(SavedState ss) {
		ss.isRight = mIsRight;
		ss.isCenterHorizontal = mIsCenterHorizontal;
		ss.topMargin = mTopMargin;
	}

	private void saveTranslation(SavedState ss) {
		ss.translationX = mTranslationX;
		ss.translationY = mTranslationY;
	}

	
	public String getCategoryName() {
		return mCategoryName;
	}
	
	public int getTitleId() {
		return mTitleId;
	}
	
	/**
	 * For example, a stored 300 after three phone UP steps becomes 60, which is returned as
	 * calculatePx of 60.
	 */
	public float getTopMargin(){
		return MetricUtils.calculatePx(getContext(), mTopMargin);
	}

	/**
	 * True only after DOWN_LEFT has centered the button.
	 */
	public boolean isButtonSelected() {
		return mNextMove == NextMove.UP_LEFT;
	}
	
	public boolean isCenterHorizontal() {
		return mIsCenterHorizontal;
	}

	public boolean isRight() {
		return mIsRight;
	}


	/**
	 * Updates the stored translation, placement flags, top margin and next move, and returns the
	 * animators for one step without starting them. A null mNextMove matches no branch and yields
	 * an empty list.
	 */
	public List<Animator> move() {
		ArrayList<Animator> animators = new ArrayList<Animator>();
		
		Context context = getContext();
		
		// Leaves the center up and to the left, clears the centered flag and starts a new UP run.
		if (mNextMove == NextMove.UP_LEFT) {
			mTranslationX = mTranslationX
					- MetricUtils.calculatePx(context, calculatePxUPDOWNLEFTRIGHR);
			animators.add(ObjectAnimator.ofFloat(this, TRANSLATION_X,
					mTranslationX));
			mTranslationY = mTranslationY
					- MetricUtils.calculatePx(context, moveYPosition);
			animators.add(ObjectAnimator.ofFloat(this, TRANSLATION_Y,
					mTranslationY));
			mIsCenterHorizontal = false;
			mTopMargin = mTopMargin - MARGIN_TOP_LEFT_CENTER_MOVE;
			mNextMove = NextMove.UP;
		} else if (mNextMove == NextMove.DOWN_LEFT) {
			mTranslationX = mTranslationX
					- MetricUtils.calculatePx(context, calculatePxUPDOWNLEFTRIGHR);
			animators.add(ObjectAnimator.ofFloat(this, TRANSLATION_X,
					mTranslationX));
			mTranslationY = mTranslationY
					+ MetricUtils.calculatePx(context, moveYPosition);
			animators.add(ObjectAnimator.ofFloat(this, TRANSLATION_Y,
					mTranslationY));
			mIsCenterHorizontal = true;
			mIsRight = false;
			mTopMargin = mTopMargin + MARGIN_TOP_LEFT_CENTER_MOVE;
			mNextMove = NextMove.UP_LEFT;
		} else if (mNextMove == NextMove.UP) {
			mTranslationY = mTranslationY
					- MetricUtils.calculatePx(context, calculatePxUPDOWN);
			animators.add(ObjectAnimator.ofFloat(this, TRANSLATION_Y,
					mTranslationY));
			mTopMargin = mTopMargin - calculatePxUPDOWN;
			// Phone example: from count 0, three UP calls each move by calculatePx of 80 and lower
			// mTopMargin by 240 in total. The third call finds count 2, switches to RIGHT and
			// resets the count.
			if (mMoveCount == 2) {
				mNextMove = NextMove.RIGHT;
				mMoveCount = 0;
			} else {
				mMoveCount++;
			}
		} else if (mNextMove == NextMove.DOWN) {
			mTranslationY = mTranslationY
					+ MetricUtils.calculatePx(context, calculatePxUPDOWN);
			animators.add(ObjectAnimator.ofFloat(this, TRANSLATION_Y,
					mTranslationY));
			mTopMargin = mTopMargin + calculatePxUPDOWN;
			// Mirrors the UP run: the third DOWN step hands over to DOWN_LEFT.
			if (mMoveCount == 2) {
				mNextMove = NextMove.DOWN_LEFT;
				mMoveCount = 0;
			} else {
				mMoveCount++;
			}
		} else if (mNextMove == NextMove.RIGHT) {
			// A single step that marks the button as right and starts the DOWN run.
			mTranslationX = mTranslationX
					+ MetricUtils.calculatePx(context, calculatePxRight);
			animators.add(ObjectAnimator.ofFloat(this, TRANSLATION_X,
					mTranslationX));
			mIsRight = true;
			mNextMove = NextMove.DOWN;
		}
		return animators;
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Runs once, when the params exist, to capture the starting top margin.
		if (mIsFirstInit) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
			mTopMargin = MetricUtils.calculateDp(getContext(),
					params.topMargin);
			mIsFirstInit = false;
		}
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		
		// Fields are restored before restorePosition, because it reads the translation, flags and
		// top margin.
		restoreTranslation(ss);
		restoreMoves(ss);
		restoreFirstInit(ss);
		restorePreHoneycombData(ss);
		restorePosition();
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);

		saveTranslation(ss);
		saveMoves(ss);
		saveFirstInit(ss);
		savePreHoneycombData(ss);

		return ss;
	}
	
	public void setCategoryName(String categoryName) {
		mCategoryName = categoryName;
	}
	

	public void setIsCenterHorizontal(boolean isCenterHorizontal) {
		mIsCenterHorizontal = isCenterHorizontal;
	}

	public void setIsRight(boolean isRight) {
		mIsRight = isRight;
	}

	public void setNextMove(NextMove nextMove, int moveCount) {
		mNextMove = nextMove;
		mMoveCount = moveCount;
	}
	
	public void setTitleId(int titleId) {
		mTitleId = titleId;
	}

	public void toCenterDown() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
		// Shifts the pixel layout margin and the stored margin by the same offset, converting only
		// the first; on a phone, both grow by 75 before the first is converted.
		params.topMargin = (int) ( MetricUtils.calculatePx(getContext(), MARGIN_TOP_LEFT_CENTER_MOVE) + params.topMargin);
		mTopMargin = MARGIN_TOP_LEFT_CENTER_MOVE + mTopMargin;
	}
	
	
	private static class SavedState extends View.BaseSavedState {
		boolean isFirstInit;
		
		NextMove nextMove;
		int moveCount;
		
		float translationX;
		float translationY;
		
		boolean isRight;
		boolean isCenterHorizontal;

		float topMargin;
		
		public SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			// Reads fields in exactly the order writeToParcel writes them.
			isFirstInit = in.readInt() == 1;
			nextMove = (NextMove) in.readSerializable();
			moveCount = in.readInt();
			translationX = in.readFloat();
			translationY = in.readFloat();
			isRight = in.readInt() == 1;
			isCenterHorizontal = in.readInt() == 1;
			topMargin = in.readFloat();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			// Booleans are written as 1 or 0 ints and the enum as a Serializable; the order must
			// match the Parcel constructor.
			super.writeToParcel(out, flags);
			out.writeInt(isFirstInit ? 1 : 0);
			out.writeSerializable(nextMove);
			out.writeInt(moveCount);
			out.writeFloat(translationX);
			out.writeFloat(translationY);
			out.writeInt(isRight ? 1 : 0);
			out.writeInt(isCenterHorizontal ? 1 : 0);
			out.writeFloat(topMargin);
		}

		/**
		 * Android uses this static CREATOR to rebuild SavedState from a Parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
}
