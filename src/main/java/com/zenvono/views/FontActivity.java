/*
 * Settings screen for text zoom, theme and quiz answer animations. onCreate restores the saved
 * zoom and theme name from PrefHelper and applies the theme to the data binding. It then wires a
 * seek bar whose every move rebroadcasts the current theme, with a new fontSize, as a ThemeEvent
 * on the EventBus; the zoom itself is saved only when a drag ends. The dialog handlers store the
 * chosen animation index or theme name. onChangedTheme applies any ThemeEvent to the system bars
 * and the binding, and the theme field is the current theme they all share.
 */
package com.zenvono.views;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.zenvono.R;
import com.zenvono.databinding.ActivityFontBinding;
import com.zenvono.datas.ThemeModel;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppGlobals;
import unnamed.AppLog;
import unnamed.ColorParser;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PrefHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThemeEvent;

public final class FontActivity extends  BaseActivity  {
	/**
	 * Null until onCreate loads a saved theme, a ThemeEvent arrives, or the seek bar loads its
	 * fallback.
	 */
	private ThemeModel theme;
	public ActivityFontBinding binding;

	/**
	 * Throws through Kotlin's Intrinsics if called before onCreate has set the binding.
	 */
	public final ActivityFontBinding getBinding() {
		ActivityFontBinding binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}

		return binding;
	}

	public final void setBinding(@org.jetbrains.annotations.NotNull ActivityFontBinding binding) {
		this.binding = binding;
	}

	public final ThemeModel getCurrentTheme() {
		return this.theme;
	}

	public final void setTheme(ThemeModel theme) {
		this.theme = theme;
	}

	@Subscribe(
			threadMode = ThreadMode.MAIN
	)
	public final void onChangedTheme(@org.jetbrains.annotations.NotNull ThemeEvent event) {
		// Theme colours are strings and are parsed before use; the event's theme also becomes the
		// current one, so later seek bar moves change this theme's font size.
		this.setStatusBarColor(ColorParser.instance.parseColor(event.getTheme().mainBgColor));
		this.setNavigationBarColor(ColorParser.instance.parseColor(event.getTheme().navigationColor));
		this.setStatusBarTextColor(event.getTheme().systembarFont);
		this.theme = event.getTheme();
		this.getBinding().setThemeModel(event.getTheme());
	}

	public final void onClickCorrect(@org.jetbrains.annotations.NotNull View view) {
		String[] anims = this.getResources().getStringArray(R.array.quiz_correct_anim_raw);
		// Checked item -1 opens the list with nothing selected; the tapped position, not its text,
		// is stored under CORRECT_ANIM, so the order of the string array defines the saved values.
		Dialog dial = new AlertDialog.Builder(this).setTitle("정답 애니메이션 선택").setSingleChoiceItems(anims, -1, (dialog, which) -> {
			PrefHelper.instance.putInt("CORRECT_ANIM", which);
			dialog.dismiss();
		}).create();
		dial.show();
	}

	public final void onClickSound(@org.jetbrains.annotations.NotNull View view) {
		Intent intent = new Intent(AppGlobals.context, SoundSettingActivity.class);
		this.startActivity(intent);
	}

	public final void onClickTheme(@org.jetbrains.annotations.NotNull View view) throws IOException {
		ArrayList<String> themes = ColorParser.instance.getThemeNames();
		Dialog dial = new AlertDialog.Builder(this).setTitle("테마 선택").setSingleChoiceItems(themes.toArray(new String[0]), -1, (dialog, which) -> {
			ThemeModel model = ColorParser.instance.loadTheme(themes.get(which));
			Intrinsics.checkNotNull(model);
			// The zoom saved by the seek bar is copied into the freshly loaded theme so switching
			// themes keeps the text size; only the theme name is persisted, for onCreate to
			// reload.
			model.fontSize = PrefHelper.instance.getFloat("KEY_TEXT_ZOOM", 1.0F);
			EventBus.getDefault().post(new ThemeEvent(model));
			PrefHelper.instance.putString("THEME_MODEL", themes.get(which));
			dialog.dismiss();
		}).create();
		dial.show();
	}

	public final void onClickWrong(@org.jetbrains.annotations.NotNull View view) {
		String[] anims = this.getResources().getStringArray(R.array.quiz_wrong_anim_raw);
		// Same as the correct-answer picker, but the index is stored under WRONG_ANIM.
		Dialog dial = new AlertDialog.Builder(this).setTitle("오답 애니메이션 선택").setSingleChoiceItems(anims, -1, (dialog, which) -> {
			PrefHelper.instance.putInt("WRONG_ANIM", which);
			dialog.dismiss();
		}).create();
		dial.show();
	}

	@Override
	public void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setBinding(DataBindingUtil.setContentView(this, R.layout.activity_font));
		float textzoom = PrefHelper.instance.getFloat("KEY_TEXT_ZOOM", 1.0F);

		String model = PrefHelper.instance.getString("THEME_MODEL");
		if (model != null) {
			this.theme = ColorParser.instance.loadTheme(model);
		}

		// With no saved theme name, or one that fails to load, the binding keeps its layout colours.
		if (theme != null && model !=null) {
			theme.fontSize = textzoom;
			this.getBinding().setThemeModel(this.theme);
		}
		// The seek bar works in tenths, so a zoom of 1.5 sets progress 15; the listener is
		// attached afterwards, so this restore posts no ThemeEvent and does not rewrite the
		// preference.
		this.getBinding().fontSeekbar.setProgress((int) (textzoom * 10));
		this.getBinding().fontValue.setText("" + textzoom);


		this.getBinding().fontSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Without a saved theme, a drag loads theme01.json so there is a model to carry
				// the font size.
				if (FontActivity.this.getCurrentTheme() == null) {
					FontActivity.this.setTheme(ColorParser.instance.loadTheme("theme01.json"));
				}

				// the seek bar works in tenths of the zoom factor
				float v = progress * 0.1F;

				AppLog.instance.log("DEVTAG", "ZOOM :: " + v);
				FontActivity.this.getBinding().fontValue.setText("" + v);
				ThemeModel current = FontActivity.this.getCurrentTheme();
				Intrinsics.checkNotNull(current);
				current.fontSize = v;
				// Posted on every progress step, so subscribers restyle while the thumb is still
				// moving.
				EventBus.getDefault().post(new ThemeEvent(FontActivity.this.getCurrentTheme()));


			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Intrinsics.checkNotNull(seekBar);
				int progress = seekBar.getProgress();
				float v = progress * 0.1F;
				// The preference is written once, from the final progress when the drag ends;
				// stopping at 12 stores about 1.2.
				PrefHelper.instance.putFloat("KEY_TEXT_ZOOM", v);
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
