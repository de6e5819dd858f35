#!/bin/sh
# Stand-in for Oracle's sqlldr (see stubs/src/main/java/com/zalterix/stubs/sqlldr/SqlLdr.java): runs the
# stand-in with the stubs module's classes and the H2 driver. Build the stubs module first.
here=$(cd "$(dirname "$0")" && pwd)
h2=${H2_JAR:-$HOME/.m2/repository/com/h2database/h2/2.2.224/h2-2.2.224.jar}
exec java -cp "$here/target/classes:$h2" com.zalterix.stubs.sqlldr.SqlLdr "$@"
