/*
 * Holds immutable text display settings created through a fluent Builder. Each setter stores one
 * value and returns the builder, and build copies every field into a new TextConfig. Unset values
 * keep the Builder defaults: empty text, size 12, white color and centered gravity, with typeface
 * and movement method null, maxLines 0 and singleLine false.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.MovementMethod;
import android.view.Gravity;

import androidx.annotation.ColorInt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TextConfig {

    public final CharSequence text;
    public final float textSize;
    @ColorInt
    public final int textColor;
    public final int gravity;
    public final Typeface typeface;
    public final boolean singleLine;
    public final MovementMethod movementMethod;
    public final int maxLines;

    /**
     * Copies the fields at construction time, so later builder changes do not affect a config that
     * is already built, and the builder can be reused.
     */
    public TextConfig(Builder builder) {
        text = builder.getText();
        textSize = builder.getTextSize();
        textColor = builder.getTextColor();
        singleLine = builder.isSingleLine();
        movementMethod = builder.getMovementMethod();
        maxLines = builder.getMaxLines();
        typeface = builder.getTypeface();
        gravity = builder.getGravity();
    }

    public final CharSequence getText() {
        return text;
    }

    public final float getTextSize() {
        return textSize;
    }

    @ColorInt
    public final int getTextColor() {
        return textColor;
    }

    public final int getGravity() {
        return gravity;
    }

    public final Typeface getTypeface() {
        return typeface;
    }

    public final boolean isSingleLine() {
        return singleLine;
    }

    public final MovementMethod getMovementMethod() {
        return movementMethod;
    }

    public final int getMaxLines() {
        return maxLines;
    }

    /**
     * Kotlin synthetic-constructor overload; the marker is ignored and construction matches the
     * one-argument form.
     */
    public TextConfig(Builder builder, DefaultConstructorMarker marker) {
        this(builder);
    }

    public static final class Builder {
        public final Context context;
        public CharSequence text;
        public float textSize;
        @ColorInt
        public int textColor;
        public int gravity;
        public Typeface typeface;
        public boolean singleLine;
        public MovementMethod movementMethod;
        public int maxLines;

        public Builder(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            text = "";
            textSize = 12F;
            textColor = Color.WHITE;
            gravity = Gravity.CENTER;
            this.context = context;
        }

        public final CharSequence getText() {
            return text;
        }

        public final float getTextSize() {
            return textSize;
        }

        @ColorInt
        public final int getTextColor() {
            return textColor;
        }

        public final int getGravity() {
            return gravity;
        }

        public final Typeface getTypeface() {
            return typeface;
        }

        public final boolean isSingleLine() {
            return singleLine;
        }

        public final MovementMethod getMovementMethod() {
            return movementMethod;
        }

        public final int getMaxLines() {
            return maxLines;
        }

        /**
         * Each call returns a new snapshot of the builder's current values.
         */
        public final TextConfig build() {
            return new TextConfig(this);
        }

        /**
         * Only setText rejects null; the other object setters accept it, so setTypeface(null)
         * clears a typeface.
         */
        public final Builder setText(CharSequence value) {
            Intrinsics.checkNotNullParameter(value, "value");
            this.text = value;
            return this;
        }

        /**
         * Takes a packed ARGB color int, as ColorInt marks; for example, 0xFF000000 is opaque
         * black.
         */
        public final Builder setTextColor(@ColorInt int color) {
            this.textColor = color;
            return this;
        }

        /**
         * Takes flags from android.view.Gravity, such as Gravity.START | Gravity.TOP; the value is
         * stored without a check.
         */
        public final Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public final Builder setSingleLine(boolean singleLine) {
            this.singleLine = singleLine;
            return this;
        }

        /**
         * No range check is done, so zero or negative sizes are stored as given.
         */
        public final Builder setTextSize(float size) {
            this.textSize = size;
            return this;
        }

        /**
         * Stored as given; 0, the default, is kept as it is and gets no special handling here.
         */
        public final Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public final Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }
    }
}
