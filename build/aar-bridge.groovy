// Runs in the root pom (phase validate), before the app module resolves anything.
// 1. Type "aar" resolves to the artifact's .jar and goes on the class path.
// 2. Gradle-like mediation: an artifact asked for at several versions (POM edges and the
//    dependencyConstraints of Gradle module metadata) gets the highest one that exists, added to
//    the app module's dependencyManagement (in memory), unless the app pom manages it itself.
// 3. Each AAR in the final graph gets its classes.jar (+ libs/*.jar) installed as <a>-<v>.jar in
//    the local repository, under the AAR's own coordinates.
import groovy.json.JsonSlurper
import groovy.xml.XmlSlurper
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.RepositoryUtils
import org.apache.maven.artifact.handler.ArtifactHandler
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.installation.InstallRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.apache.maven.artifact.versioning.ComparableVersion

def handler = new DefaultArtifactHandler('aar')
handler.extension = 'jar'
handler.language = 'java'
handler.addedToClasspath = true
session.container.addComponent(handler, ArtifactHandler, 'aar')

def app = session.projects.find { it.artifactId == 'app' }
if (app == null) return
def system = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = app.remoteProjectRepositories
def types = repoSession.artifactTypeRegistry

def resolve = { String coords ->
    try {
        system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(coords), repos, null)).artifact.file
    } catch (Exception ignored) { null }
}
def packagingCache = [:]
def packaging = { String g, String a, String v ->
    packagingCache.computeIfAbsent("$g:$a:$v".toString()) {
        def pom = resolve("$g:$a:pom:$v")
        pom == null ? null : (new XmlSlurper().parse(pom).packaging.text() ?: 'jar')
    }
}
def moduleCache = [:]
def constraints = { String g, String a, String v ->
    moduleCache.computeIfAbsent("$g:$a:$v".toString()) {
        def file = resolve("$g:$a:module:$v")
        def found = []
        if (file != null) {
            def json = new JsonSlurper().parse(file)
            json.variants?.each { variant ->
                variant.dependencyConstraints?.each { c ->
                    def version = c.version?.strictly ?: c.version?.requires
                    if (version) found << ["${c.group}:${c.module}".toString(), version.toString()]
                }
            }
        }
        found
    }
}

def roots = app.dependencies.collect { RepositoryUtils.toDependency(it, types) }
def declared = app.dependencies.collect { "${it.groupId}:${it.artifactId}".toString() } as Set
def managedByPom = (app.dependencyManagement?.dependencies ?: []).collect { "${it.groupId}:${it.artifactId}".toString() } as Set
def added = [:]   // g:a -> version chosen here

def managedDeps = {
    def list = (app.dependencyManagement?.dependencies ?: []).collect { RepositoryUtils.toDependency(it, types) }
    added.each { ga, v ->
        def (g, a) = ga.split(':')
        list << new Dependency(new DefaultArtifact(g, a, 'jar', v), null)
    }
    list
}
def walk = { root, Closure visit ->
    def seen = Collections.newSetFromMap(new IdentityHashMap())
    def stack = [root]
    while (stack) {
        def node = stack.pop()
        if (!seen.add(node)) continue
        if (node.artifact != null) visit(node)
        stack.addAll(node.children)
    }
}

def raw = new DefaultRepositorySystemSession(repoSession)
raw.dependencyGraphTransformer = null
for (int round = 0; round < 10; round++) {
    def request = new CollectRequest(roots, managedDeps(), repos)
    def graph = system.collectDependencies(raw, request).root
    def wanted = [:].withDefault { [] as Set }
    def present = [] as Set
    walk(graph) { node ->
        def art = node.artifact
        def ga = "${art.groupId}:${art.artifactId}".toString()
        present << ga
        wanted[ga] << art.version
        constraints(art.groupId, art.artifactId, art.version).each { c, v -> wanted[c] << v }
    }
    def changed = false
    wanted.each { ga, versions ->
        if (!(ga in present) || ga in managedByPom || ga in declared) return
        def sorted = versions.findAll { !it.contains('[') && !it.contains('(') && !it.contains(',') }
                .sort { a, b -> new ComparableVersion(b) <=> new ComparableVersion(a) }
        if (sorted.size() < 2 && !(ga in added)) return
        def (g, a) = ga.split(':')
        def best = sorted.find { v -> def p = packaging(g, a, v); p != null && p != 'pom' }
        if (best != null && (added[ga] == null || new ComparableVersion(best) > new ComparableVersion(added[ga]))) {
            added[ga] = best
            changed = true
        }
    }
    if (!changed) break
}
added.each { ga, v ->
    def (g, a) = ga.split(':')
    def dep = new org.apache.maven.model.Dependency()
    dep.groupId = g; dep.artifactId = a; dep.version = v
    app.model.dependencyManagement.addDependency(dep)
}
log.info("aar-bridge: ${added.size()} transitive versions raised to the highest asked for")

// Library groups that must share one version
def finalGraph = system.collectDependencies(repoSession, new CollectRequest(roots, managedDeps(), repos)).root
def groups = [:].withDefault { [] as Set }
walk(finalGraph) { node ->
    def art = node.artifact
    if (art.groupId == 'androidx.lifecycle') groups[art.groupId] << art.version
}
groups.each { g, vs -> if (vs.size() > 1) throw new IllegalStateException("aar-bridge: $g is split over $vs: pin the group") }

// Install classes.jar of every AAR as the artifact's jar
def lrm = repoSession.localRepositoryManager
def installed = 0
walk(finalGraph) { node ->
    def art = node.artifact
    if (packaging(art.groupId, art.artifactId, art.version) != 'aar') return
    def jarArtifact = new DefaultArtifact(art.groupId, art.artifactId, '', 'jar', art.version)
    def local = new File(lrm.repository.basedir, lrm.getPathForLocalArtifact(jarArtifact))
    if (local.exists()) return
    def aar = resolve("${art.groupId}:${art.artifactId}:aar:${art.version}")
    if (aar == null) return
    def tmp = File.createTempFile('aar-' + art.artifactId, '.jar')
    tmp.deleteOnExit()
    def names = [] as Set
    new ZipOutputStream(tmp.newOutputStream()).withCloseable { out ->
        new ZipFile(aar).withCloseable { zip ->
            def inner = zip.entries().findAll { it.name == 'classes.jar' || (it.name.startsWith('libs/') && it.name.endsWith('.jar')) }
            inner.each { entry ->
                def part = File.createTempFile('part', '.jar')
                part.bytes = zip.getInputStream(entry).bytes
                new ZipFile(part).withCloseable { jar ->
                    jar.entries().each { e ->
                        if (!e.directory && names.add(e.name)) {
                            out.putNextEntry(new ZipEntry(e.name))
                            out << jar.getInputStream(e)
                            out.closeEntry()
                        }
                    }
                }
                part.delete()
            }
        }
        if (names.isEmpty()) {
            out.putNextEntry(new ZipEntry('META-INF/MANIFEST.MF'))
            out << 'Manifest-Version: 1.0\n'
            out.closeEntry()
        }
    }
    system.install(repoSession, new InstallRequest().addArtifact(jarArtifact.setFile(tmp)))
    installed++
}
log.info("aar-bridge: ${installed} AAR class jars installed")
