package unnamed

/** The stepper under the name the equivalency controller uses. */
typealias StepperView = MealEquivalencyStepperController
