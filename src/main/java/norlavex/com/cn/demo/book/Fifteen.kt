/*
 * An AppCompatActivity subclass with no body; all behavior comes from the superclass.
 */
package norlavex.com.cn.demo.book

import androidx.appcompat.app.AppCompatActivity

class Fifteen : AppCompatActivity()
