package com.lansadex.register;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.rules.TemporaryFolder;

/** Copies the made-up files of src/test/resources/register to a temporary folder and runs targets of its build.xml. */
final class AntRun {
  static File copy(TemporaryFolder tmp) throws Exception {
    Path from = Paths.get(AntRun.class.getResource("/register/build.xml").toURI()).getParent();
    Path to = tmp.getRoot().toPath();
    try (Stream<Path> files = Files.walk(from)) {
      for (Path f : (Iterable<Path>) files::iterator) {
        Path t = to.resolve(from.relativize(f).toString());
        if (Files.isDirectory(f)) Files.createDirectories(t); else Files.copy(f, t);
      }
    }
    return to.toFile();
  }

  /** Runs one target; props are name, value pairs set as user properties. */
  static Project run(File work, String target, String... props) {
    Project p = new Project();
    for (int i = 0; i < props.length; i += 2) p.setUserProperty(props[i], props[i + 1]);
    p.init();
    p.setBaseDir(work); // surefire's basedir system property would win otherwise
    ProjectHelper.configureProject(p, new File(work, "build.xml"));
    p.executeTarget(target);
    return p;
  }

  static void fails(File work, String target, String message, String... props) {
    try {
      run(work, target, props);
      fail(target + " should fail the build");
    } catch (BuildException e) {
      assertTrue(e.getMessage(), e.getMessage().contains(message));
    }
  }

  static String read(File work, String name) throws IOException {
    return new String(Files.readAllBytes(new File(work, name).toPath()), StandardCharsets.UTF_8);
  }
}
