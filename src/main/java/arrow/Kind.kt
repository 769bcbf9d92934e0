package arrow

/** A value of the type constructor F applied to A. */
interface Kind<out F, out A>
