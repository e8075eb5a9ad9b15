package norlavex.com.cn.demo.chtext

/** The voice's pitch shift in semitones (0 is the normal voice), shared by every screen that speaks. */
var semitones = 0f
