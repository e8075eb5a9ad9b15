package norlavex.com.cn.demo.chtext

/** A point found in a photo; CameraTextActivity keeps lists of them. */
class PointDataBean
