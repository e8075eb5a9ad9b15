/*
 * An AppCompatActivity subclass with no members; all behavior comes from the superclass.
 */
package norlavex.com.cn.demo.book

import androidx.appcompat.app.AppCompatActivity

class Ten : AppCompatActivity() {
}
