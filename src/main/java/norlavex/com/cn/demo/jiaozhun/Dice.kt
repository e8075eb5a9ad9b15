package norlavex.com.cn.demo.jiaozhun

/** A die with the given number of sides: each roll is a whole number from 1 to sides, each as likely. */
class Dice(private val sides: Int) {
    fun roll() = (1..sides).random()
}
