package component

// The application-wide dependency holder; FlyApp is the one implementation.
interface AppComponent
