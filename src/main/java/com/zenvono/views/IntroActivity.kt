package com.zenvono.views

/** The launcher: the intro's routing as it is. */
class IntroActivity : BaseIntroActivity()
