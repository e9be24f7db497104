package unnamed

/**
 * Where a reorder has got to: Idle (nothing pending), Warning (the reorder goes on without some
 * items), Cart (the new cart is ready) and Close (the screen is left).
 */
enum class ScreenState {
    Idle,
    Warning,
    Cart,
    Close
}
